/**
 * Puts this package's types in the Ticket namespace and leaves local elements unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/Ticket")
package ru.mirono.fenronia.xsd._116.ticket;

import javax.xml.bind.annotation.XmlSchema;
