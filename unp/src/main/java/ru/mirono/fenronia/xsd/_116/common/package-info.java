/**
 * Assigns the types of this package to the Common schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Common")
package ru.mirono.fenronia.xsd._116.common;

import javax.xml.bind.annotation.XmlSchema;
