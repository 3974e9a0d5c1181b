/**
 * Puts this package's types in the PGU_DataRequest namespace and leaves local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/PGU_DataRequest")
package ru.mirono.fenronia.xsd._116.pgu_datarequest;

import javax.xml.bind.annotation.XmlSchema;
