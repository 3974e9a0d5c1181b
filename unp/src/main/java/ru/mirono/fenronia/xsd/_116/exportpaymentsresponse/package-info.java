/**
 * Assigns the types of this package to the ExportPaymentsResponse schema namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/ExportPaymentsResponse")
package ru.mirono.fenronia.xsd._116.exportpaymentsresponse;

import javax.xml.bind.annotation.XmlSchema;
