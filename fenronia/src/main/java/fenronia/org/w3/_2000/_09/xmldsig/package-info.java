/**
 * Maps this package's JAXB types to the XML Signature namespace and namespace-qualifies their
 * local elements.
 */
@XmlSchema(namespace = "http://www.w3.org/2000/09/xmldsig#", elementFormDefault = XmlNsForm.QUALIFIED)
package fenronia.org.w3._2000._09.xmldsig;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
