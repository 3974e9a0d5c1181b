/**
 * Puts this package's types in the PaymentInfo namespace and leaves local elements unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/fenronia/xsd/116/PaymentInfo")
package ru.mirono.fenronia.xsd._116.paymentinfo;

import javax.xml.bind.annotation.XmlSchema;
