/**
 * Puts this package's types in the ExportQuittanceResponse namespace and leaves local elements
 * unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/ExportQuittanceResponse")
package ru.mirono.fenronia.xsd._116.exportquittanceresponse;

import javax.xml.bind.annotation.XmlSchema;
