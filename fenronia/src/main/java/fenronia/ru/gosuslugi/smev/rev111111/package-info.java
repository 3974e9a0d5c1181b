/**
 * Places this package's message types in their schema namespace and namespace-qualifies their
 * local elements as well.
 */
@XmlSchema(namespace = "http://smev.gosuslugi.ru/rev111111", elementFormDefault = XmlNsForm.QUALIFIED)
package fenronia.ru.gosuslugi.smev.rev111111;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
