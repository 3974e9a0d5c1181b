/**
 * Puts this package's types in the PGU_ImportRequest namespace and leaves local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/PGU_ImportRequest")
package ru.mirono.fenronia.xsd._116.pgu_importrequest;

import javax.xml.bind.annotation.XmlSchema;
