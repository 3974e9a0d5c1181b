/*
 * Holds the application payload of a message as four optional elements, bound from the imported
 * request and response classes. Each field sets the same namespace explicitly. With field access,
 * JAXB reads and writes the fields directly, so the accessors matter only to Java callers.
 * propOrder fixes the marshalled order as import request, export request, import response, export
 * response. A field left null produces no element.
 */
package fenronia.ru.gosuslugi.smev.rev111111;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.rosrazna.xsd.smevunifoservice.ExportData;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ExportDataResponse;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ImportData;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ImportDataResponse;

/**
 * Данные запроса или ответа ГИС ГМП.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppDataType", propOrder = {"importData", "exportData", "importDataResponse", "exportDataResponse"})
public class AppDataType {

    // The element names repeat the payload class names. The namespace is set on each field, so it
    // applies whatever default the package declares.
    @XmlElement(name = "ImportData", namespace = "http://rosrazna.ru/xsd/SmevUnifoService")
    protected ImportData importData;

    @XmlElement(name = "ExportData", namespace = "http://rosrazna.ru/xsd/SmevUnifoService")
    protected ExportData exportData;

    @XmlElement(name = "ImportDataResponse", namespace = "http://rosrazna.ru/xsd/SmevUnifoService")
    protected ImportDataResponse importDataResponse;

    @XmlElement(name = "ExportDataResponse", namespace = "http://rosrazna.ru/xsd/SmevUnifoService")
    protected ExportDataResponse exportDataResponse;

    public void setImportData(ImportData value) {
        this.importData = value;
    }

    public ExportData getExportData() {
        return exportData;
    }

    public void setExportData(ExportData value) {
        this.exportData = value;
    }

    public ImportDataResponse getImportDataResponse() {
        return importDataResponse;
    }

    public ExportDataResponse getExportDataResponse() {
        return exportDataResponse;
    }
}
