/**
 * Puts this package's types in the Organization namespace and leaves local elements unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Organization")
package ru.mirono.fenronia.xsd._116.organization;

import javax.xml.bind.annotation.XmlSchema;
