/**
 * Assigns the types of this package to the DoAcknowledgment schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/DoAcknowledgment")
package ru.mirono.fenronia.xsd._116.doacknowledgment;

import javax.xml.bind.annotation.XmlSchema;
