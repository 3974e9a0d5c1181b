/**
 * Assigns the types of this package to the Catalog schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Catalog")
package ru.mirono.fenronia.xsd._116.catalog;

import javax.xml.bind.annotation.XmlSchema;
