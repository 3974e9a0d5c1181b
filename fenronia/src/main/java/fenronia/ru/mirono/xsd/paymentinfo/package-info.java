/**
 * Gives this package's root elements and named types the PaymentInfo namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/PaymentInfo")
package fenronia.ru.mirono.xsd.paymentinfo;

import javax.xml.bind.annotation.XmlSchema;
