/**
 * Qualifies all elements of this package, local ones included, with the Message namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Message", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.mirono.fenronia.xsd._116.message;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
