/**
 * Maps the service messages to the SmevUnifoService namespace; QUALIFIED makes local child
 * elements carry it too.
 */
@XmlSchema(namespace = "http://rosrazna.ru/xsd/SmevUnifoService", elementFormDefault = XmlNsForm.QUALIFIED)
package fenronia.ru.rosrazna.xsd.smevunifoservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
