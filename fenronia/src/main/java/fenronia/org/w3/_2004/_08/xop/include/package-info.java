/**
 * Gives this package's JAXB types the XOP include namespace, while local elements keep JAXB's
 * default unqualified form.
 */
@XmlSchema(namespace = "http://www.w3.org/2004/08/xop/include")
package fenronia.org.w3._2004._08.xop.include;

import javax.xml.bind.annotation.XmlSchema;
