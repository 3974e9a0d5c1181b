package fenronia.ru.mirono.xsd.pgu_datarequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Реестр JAXB пакета fenronia.ru.mirono.xsd.pgu_datarequest (фабричных методов не требуется).
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
