package fenronia.ru.rosrazna.xsd.smevunifoservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the fenronia.ru.rosrazna.xsd.smevunifoservice package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: fenronia.ru.rosrazna.xsd.smevunifoservice
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link ExportData }
     */
    public ExportData createExportData() {
        // A JAXBContext created for this package finds its root classes through these factory
        // methods, so a new root class needs one here.
        return new ExportData();
    }

    /**
     * Create an instance of {@link ExportDataResponse }
     */
    public ExportDataResponse createExportDataResponse() {
        return new ExportDataResponse();
    }

    /**
     * Create an instance of {@link ImportDataResponse }
     */
    public ImportDataResponse createImportDataResponse() {
        return new ImportDataResponse();
    }

    /**
     * Create an instance of {@link ImportData }
     */
    public ImportData createImportData() {
        return new ImportData();
    }
}
