/**
 * Places the DataRequest root in this namespace, and its child elements stay unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/PGU_DataRequest")
package fenronia.ru.mirono.xsd.pgu_datarequest;

import javax.xml.bind.annotation.XmlSchema;
