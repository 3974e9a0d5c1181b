package fenronia.ru.mirono.xsd.doacknowledgmentrequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Реестр JAXB пакета fenronia.ru.mirono.xsd.doacknowledgmentrequest (фабричных методов не требуется).
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
