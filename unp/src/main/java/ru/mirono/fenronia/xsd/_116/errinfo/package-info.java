/**
 * Assigns the types of this package to the ErrInfo schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/ErrInfo")
package ru.mirono.fenronia.xsd._116.errinfo;

import javax.xml.bind.annotation.XmlSchema;
