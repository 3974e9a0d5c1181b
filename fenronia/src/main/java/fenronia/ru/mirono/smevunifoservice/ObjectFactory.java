package fenronia.ru.mirono.smevunifoservice;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the fenronia.ru.mirono.smevunifoservice package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fenronia.ru.mirono.smevunifoservice
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UnifoTransferMsg }
     * 
     */
    public UnifoTransferMsg createUnifoTransferMsg() {
        // Each call returns a new empty wrapper that no other caller shares.
        return new UnifoTransferMsg();
    }

    /**
     * Create an instance of {@link UnifoTransferMsgResponse }
     * 
     */
    public UnifoTransferMsgResponse createUnifoTransferMsgResponse() {
        // This also returns a fresh empty instance on every call.
        return new UnifoTransferMsgResponse();
    }

}
