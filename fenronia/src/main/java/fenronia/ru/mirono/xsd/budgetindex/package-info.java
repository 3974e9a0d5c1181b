/**
 * Puts the budget index types in their schema namespace, with local elements left unqualified.
 */
@XmlSchema(namespace = "http://mirono.ru/xsd/BudgetIndex")
package fenronia.ru.mirono.xsd.budgetindex;

import javax.xml.bind.annotation.XmlSchema;
