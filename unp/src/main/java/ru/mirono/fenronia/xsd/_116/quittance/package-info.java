/**
 * Puts this package's types in the Quittance namespace and leaves local elements unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Quittance")
package ru.mirono.fenronia.xsd._116.quittance;

import javax.xml.bind.annotation.XmlSchema;
