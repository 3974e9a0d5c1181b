/**
 * Puts this package's types in its own Organization namespace and leaves local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Organization")
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlSchema;
