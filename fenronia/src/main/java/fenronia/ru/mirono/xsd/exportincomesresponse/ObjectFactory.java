package fenronia.ru.mirono.xsd.exportincomesresponse;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Реестр JAXB пакета fenronia.ru.mirono.xsd.exportincomesresponse (фабричных методов не требуется).
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
