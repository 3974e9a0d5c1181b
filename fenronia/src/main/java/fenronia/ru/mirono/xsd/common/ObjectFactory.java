package fenronia.ru.mirono.xsd.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the fenronia.ru.mirono.xsd.common package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fenronia.ru.mirono.xsd.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AddressType }
     * 
     */
    public AddressType createAddressType() {
        // Each call returns a new empty object. The lists inside are created only on first access.
        return new AddressType();
    }

    /**
     * Create an instance of {@link ContactInfoType }
     * 
     */
    public ContactInfoType createContactInfoType() {
        return new ContactInfoType();
    }

    /**
     * Create an instance of {@link AddressType.AddressField }
     * 
     */
    public AddressType.AddressField createAddressTypeAddressField() {
        // The nested AddressField has its own factory so that JAXB can build this anonymous type
        // when unmarshalling.
        return new AddressType.AddressField();
    }

}
