package fenronia.ru.mirono.xsd.charge;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Реестр JAXB пакета fenronia.ru.mirono.xsd.charge (фабричных методов не требуется).
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
