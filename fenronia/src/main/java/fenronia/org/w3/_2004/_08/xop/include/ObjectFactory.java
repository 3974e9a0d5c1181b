package fenronia.org.w3._2004._08.xop.include;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Реестр JAXB пакета fenronia.org.w3._2004._08.xop.include (фабричных методов не требуется).
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
