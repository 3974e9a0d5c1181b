/**
 * Gives the package's XML type names, including OrganizationType, this default namespace.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/Organization")
package fenronia.ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlSchema;
