/*
 * Maps the messages of a signing and checking service onto Java classes for JAXB. One no-argument
 * method exists for each request and response wrapper type. The other methods each wrap a String
 * in a JAXBElement tagged with a fixed element name and with the wrapper class it belongs to. All
 * of these methods share the static QName constants declared below. When a JAXBContext is built
 * for this package, it reads this registry to learn which classes are bound, and it reads the
 * @XmlElementDecl methods to learn how each named child element of a wrapper maps to a String
 * value.
 */
package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Every QName here uses the same namespace URI, and each annotation below repeats that URI as
     * a literal. If the URI changes, the constants and the annotations must be changed together,
     * or marshalled names will stop matching the declarations.
     */
    private static final QName _CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityRequest");
    private static final QName _CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityRequest");
    private static final QName _CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityResult");
    private static final QName _SignXmlTagExResponseSignXmlTagExResult_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signXmlTagExResult");
    /**
     * The fields signatureType, enc, xpath and base64Data are children of the SignXmlTagEx
     * request. Their QNames hold only the local part, and the element scope is supplied when the
     * JAXBElement is built.
     */
    private static final QName _SignXmlTagExSignatureType_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signatureType");
    private static final QName _SignXmlTagExEnc_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "enc");
    private static final QName _SignXmlTagExXpath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "xpath");
    /**
     * This base64Data QName is also used by the CheckXmlTagEx declaration further down, so both
     * requests share one element name. The scope class alone tells the two apart.
     */
    private static final QName _SignXmlTagExBase64Data_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "base64Data");
    private static final QName _CheckXmlTagExSignaturePath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signaturePath");
    private static final QName _CheckXmlTagExRootPath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "rootPath");
    private static final QName _CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityRequest");
    private static final QName _CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityResult");
    private static final QName _CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityResult");
    private static final QName _CheckXmlTagExResponseCheckXmlTagExResult_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkXmlTagExResult");

    /**
     * JAXB needs a public no-argument constructor to create the registry. The class holds no
     * per-instance state, so any instance behaves the same.
     */
    public ObjectFactory() {
    }

    /**
     * Each plain factory method like this one returns a fresh, empty bean with no fields set. The
     * caller fills it in before marshalling, or JAXB populates it while unmarshalling.
     */
    public CheckSmevRootSecurityResponse createCheckSmevRootSecurityResponse() {
        return new CheckSmevRootSecurityResponse();
    }

    public SignXmlTagEx createSignXmlTagEx() {
        return new SignXmlTagEx();
    }

    public SignXmlTagExResponse createSignXmlTagExResponse() {
        return new SignXmlTagExResponse();
    }

    public CheckXmlTagExResponse createCheckXmlTagExResponse() {
        return new CheckXmlTagExResponse();
    }

    public CheckXmlTagEx createCheckXmlTagEx() {
        return new CheckXmlTagEx();
    }

    public CreateSmevHeaderSecurity createCreateSmevHeaderSecurity() {
        return new CreateSmevHeaderSecurity();
    }

    public CheckSmevHeaderSecurity createCheckSmevHeaderSecurity() {
        return new CheckSmevHeaderSecurity();
    }

    public CreateSmevHeaderSecurityResponse createCreateSmevHeaderSecurityResponse() {
        return new CreateSmevHeaderSecurityResponse();
    }

    public CheckSmevRootSecurity createCheckSmevRootSecurity() {
        return new CheckSmevRootSecurity();
    }

    public CheckSmevHeaderSecurityResponse createCheckSmevHeaderSecurityResponse() {
        return new CheckSmevHeaderSecurityResponse();
    }

    /**
     * The scope attribute limits this declaration to elements nested inside CheckSmevRootSecurity.
     * Without it, a second declaration of the same name under another type would clash.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityRequest", scope = CheckSmevRootSecurity.class)
    public JAXBElement<String> createCheckSmevRootSecurityCheckSmevRootSecurityRequest(String value) {
        // The JAXBElement carries the QName, the declared type String, the scope class and the
        // value. A null value gives an element whose isNil() is true, so a null input is kept as
        // an element rather than dropped.
        return new JAXBElement<String>(_CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME, String.class, CheckSmevRootSecurity.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityRequest", scope = CheckSmevHeaderSecurity.class)
    public JAXBElement<String> createCheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest(String value) {
        return new JAXBElement<String>(_CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME, String.class, CheckSmevHeaderSecurity.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityResult", scope = CreateSmevHeaderSecurityResponse.class)
    public JAXBElement<String> createCreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult(String value) {
        return new JAXBElement<String>(_CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME, String.class, CreateSmevHeaderSecurityResponse.class, value);
    }

    /**
     * Result declarations such as this one are scoped to the response classes. On unmarshalling, a
     * signXmlTagExResult element read inside SignXmlTagExResponse is handed back through this
     * declaration as a JAXBElement of String.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signXmlTagExResult", scope = SignXmlTagExResponse.class)
    public JAXBElement<String> createSignXmlTagExResponseSignXmlTagExResult(String value) {
        return new JAXBElement<String>(_SignXmlTagExResponseSignXmlTagExResult_QNAME, String.class, SignXmlTagExResponse.class, value);
    }

    /**
     * The annotation's name must equal the local part of the QName passed in the body, here
     * signatureType. If the two drift apart, the declared element and the element actually
     * produced will differ.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signatureType", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExSignatureType(String value) {
        return new JAXBElement<String>(_SignXmlTagExSignatureType_QNAME, String.class, SignXmlTagEx.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "enc", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExEnc(String value) {
        return new JAXBElement<String>(_SignXmlTagExEnc_QNAME, String.class, SignXmlTagEx.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "xpath", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExXpath(String value) {
        return new JAXBElement<String>(_SignXmlTagExXpath_QNAME, String.class, SignXmlTagEx.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExBase64Data(String value) {
        return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME, String.class, SignXmlTagEx.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signaturePath", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExSignaturePath(String value) {
        return new JAXBElement<String>(_CheckXmlTagExSignaturePath_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "rootPath", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExRootPath(String value) {
        return new JAXBElement<String>(_CheckXmlTagExRootPath_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    /**
     * Same element name and namespace as createSignXmlTagExBase64Data, but scoped to
     * CheckXmlTagEx. With two scopes, JAXB can resolve base64Data under either request to its own
     * declaration.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExBase64Data(String value) {
        // This reuses the SignXmlTagEx base64Data QName constant rather than a separate one. The
        // scope argument CheckXmlTagEx.class is what ties the element to the check request. For
        // example, the value "QUJD" becomes base64Data inside CheckXmlTagEx.
        return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    /**
     * Like the other request fields, createSmevHeaderSecurityRequest is typed as String. Whatever
     * payload the caller puts here is passed through as text, with no parsing in this class.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityRequest", scope = CreateSmevHeaderSecurity.class)
    public JAXBElement<String> createCreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest(String value) {
        return new JAXBElement<String>(_CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME, String.class, CreateSmevHeaderSecurity.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityResult", scope = CheckSmevRootSecurityResponse.class)
    public JAXBElement<String> createCheckSmevRootSecurityResponseCheckSmevRootSecurityResult(String value) {
        return new JAXBElement<String>(_CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME, String.class, CheckSmevRootSecurityResponse.class, value);
    }

    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityResult", scope = CheckSmevHeaderSecurityResponse.class)
    public JAXBElement<String> createCheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult(String value) {
        return new JAXBElement<String>(_CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME, String.class, CheckSmevHeaderSecurityResponse.class, value);
    }

    /**
     * This is the last of the result declarations. Each of the five response classes has exactly
     * one String result element, and each is declared in the same way, differing only in name and
     * scope.
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkXmlTagExResult", scope = CheckXmlTagExResponse.class)
    public JAXBElement<String> createCheckXmlTagExResponseCheckXmlTagExResult(String value) {
        return new JAXBElement<String>(_CheckXmlTagExResponseCheckXmlTagExResult_QNAME, String.class, CheckXmlTagExResponse.class, value);
    }

}
