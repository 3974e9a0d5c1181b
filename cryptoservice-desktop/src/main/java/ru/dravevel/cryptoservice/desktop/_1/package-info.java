/**
 * Gives the package the desktop 1.1 namespace, with local elements qualified as well as global
 * ones.
 */
@XmlSchema(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", elementFormDefault = XmlNsForm.QUALIFIED)
package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
