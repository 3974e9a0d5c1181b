/**
 * Assigns the types of this package to the Charge schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Charge")
package ru.mirono.fenronia.xsd._116.charge;

import javax.xml.bind.annotation.XmlSchema;
