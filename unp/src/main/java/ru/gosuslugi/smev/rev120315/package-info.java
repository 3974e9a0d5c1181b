/**
 * Qualifies the local elements of this package's types with the rev120315 namespace.
 */
@XmlSchema(namespace = "http://smev.gosuslugi.ru/rev120315", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
