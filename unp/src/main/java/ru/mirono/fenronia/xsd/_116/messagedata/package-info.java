/**
 * Qualifies all elements of this package, local ones included, with the MessageData namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.fenronia.xsd._116.messagedata;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
