package fenronia.ru.mirono.xsd.budgetindex;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the fenronia.ru.mirono.xsd.budgetindex package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: fenronia.ru.mirono.xsd.budgetindex
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link BudgetIndexType }
     * 
     */
    public BudgetIndexType createBudgetIndexType() {
        // The service interface lists this factory, so JAXB can build BudgetIndexType through it.
        // Each call yields a fresh, empty object.
        return new BudgetIndexType();
    }

}
