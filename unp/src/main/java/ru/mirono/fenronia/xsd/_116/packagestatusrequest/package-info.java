/**
 * Puts this package's types in the PackageStatusRequest namespace and leaves local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/PackageStatusRequest")
package ru.mirono.fenronia.xsd._116.packagestatusrequest;

import javax.xml.bind.annotation.XmlSchema;
