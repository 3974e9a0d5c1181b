package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the ru.dravevel.cryptoservice.desktop._1 package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static javax.xml.namespace.QName _CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityResult");
    private final static javax.xml.namespace.QName _CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityResult");
    /**
     * The request elements for checkSmevHeaderSecurity, checkSmevRootSecurity and
     * createSmevHeaderSecurity each carry a single String payload under their own local name.
     */
    private final static javax.xml.namespace.QName _CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityRequest");
    private final static javax.xml.namespace.QName _SignXmlTagExResponseSignXmlTagExResult_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signXmlTagExResult");
    private final static javax.xml.namespace.QName _CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityResult");
    private final static javax.xml.namespace.QName _CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityRequest");
    /**
     * The constants for signatureType, enc, xpath and base64Data are the child elements declared
     * with scope SignXmlTagEx.
     */
    private final static javax.xml.namespace.QName _SignXmlTagExSignatureType_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signatureType");
    private final static javax.xml.namespace.QName _SignXmlTagExEnc_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "enc");
    private final static javax.xml.namespace.QName _SignXmlTagExXpath_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "xpath");
    /**
     * This constant is used by both createSignXmlTagExBase64Data and
     * createCheckXmlTagExBase64Data, so it is not specific to SignXmlTagEx despite its name.
     */
    private final static javax.xml.namespace.QName _SignXmlTagExBase64Data_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "base64Data");
    /**
     * The constants for signaturePath and rootPath, plus the shared base64Data, are the child
     * elements declared with scope CheckXmlTagEx.
     */
    private final static javax.xml.namespace.QName _CheckXmlTagExSignaturePath_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "signaturePath");
    private final static javax.xml.namespace.QName _CheckXmlTagExRootPath_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "rootPath");
    private final static javax.xml.namespace.QName _CheckXmlTagExResponseCheckXmlTagExResult_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "checkXmlTagExResult");
    private final static javax.xml.namespace.QName _CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME = new javax.xml.namespace.QName("http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.dravevel.cryptoservice.desktop._1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CheckSmevRootSecurityResponse }
     * 
     */
    public CheckSmevRootSecurityResponse createCheckSmevRootSecurityResponse() {
        // Each factory call returns a new, unshared instance with all properties at their
        // defaults. Callers fill in the fields before marshalling.
        return new CheckSmevRootSecurityResponse();
    }

    /**
     * Create an instance of {@link SignXmlTagEx }
     * 
     */
    public SignXmlTagEx createSignXmlTagEx() {
        return new SignXmlTagEx();
    }

    /**
     * Create an instance of {@link SignXmlTagExResponse }
     * 
     */
    public SignXmlTagExResponse createSignXmlTagExResponse() {
        return new SignXmlTagExResponse();
    }

    /**
     * Create an instance of {@link CheckXmlTagExResponse }
     * 
     */
    public CheckXmlTagExResponse createCheckXmlTagExResponse() {
        return new CheckXmlTagExResponse();
    }

    /**
     * Create an instance of {@link CheckXmlTagEx }
     * 
     */
    public CheckXmlTagEx createCheckXmlTagEx() {
        return new CheckXmlTagEx();
    }

    /**
     * Create an instance of {@link CreateSmevHeaderSecurity }
     * 
     */
    public CreateSmevHeaderSecurity createCreateSmevHeaderSecurity() {
        return new CreateSmevHeaderSecurity();
    }

    /**
     * Create an instance of {@link CheckSmevHeaderSecurity }
     * 
     */
    public CheckSmevHeaderSecurity createCheckSmevHeaderSecurity() {
        return new CheckSmevHeaderSecurity();
    }

    /**
     * Create an instance of {@link CreateSmevHeaderSecurityResponse }
     * 
     */
    public CreateSmevHeaderSecurityResponse createCreateSmevHeaderSecurityResponse() {
        return new CreateSmevHeaderSecurityResponse();
    }

    /**
     * Create an instance of {@link CheckSmevRootSecurity }
     * 
     */
    public CheckSmevRootSecurity createCheckSmevRootSecurity() {
        return new CheckSmevRootSecurity();
    }

    /**
     * Create an instance of {@link CheckSmevHeaderSecurityResponse }
     * 
     */
    public CheckSmevHeaderSecurityResponse createCheckSmevHeaderSecurityResponse() {
        return new CheckSmevHeaderSecurityResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityResult", scope = CheckSmevHeaderSecurityResponse.class)
    public JAXBElement<String> createCheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult(String value) {
        // The scope class limits this declaration to the element when it appears inside
        // CheckSmevHeaderSecurityResponse. The same local name inside another type would not
        // resolve through this method. A null value still yields an element wrapper, whose isNil()
        // then reports true.
        return new JAXBElement<String>(_CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME, String.class, CheckSmevHeaderSecurityResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityResult", scope = CheckSmevRootSecurityResponse.class)
    public JAXBElement<String> createCheckSmevRootSecurityResponseCheckSmevRootSecurityResult(String value) {
        return new JAXBElement<String>(_CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME, String.class, CheckSmevRootSecurityResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityRequest", scope = CheckSmevHeaderSecurity.class)
    public JAXBElement<String> createCheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest(String value) {
        // Scope CheckSmevHeaderSecurity ties this request element to that wrapper type only.
        return new JAXBElement<String>(_CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME, String.class, CheckSmevHeaderSecurity.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signXmlTagExResult", scope = SignXmlTagExResponse.class)
    public JAXBElement<String> createSignXmlTagExResponseSignXmlTagExResult(String value) {
        return new JAXBElement<String>(_SignXmlTagExResponseSignXmlTagExResult_QNAME, String.class, SignXmlTagExResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityResult", scope = CreateSmevHeaderSecurityResponse.class)
    public JAXBElement<String> createCreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult(String value) {
        return new JAXBElement<String>(_CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME, String.class, CreateSmevHeaderSecurityResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityRequest", scope = CheckSmevRootSecurity.class)
    public JAXBElement<String> createCheckSmevRootSecurityCheckSmevRootSecurityRequest(String value) {
        // Scope CheckSmevRootSecurity ties this request element to that wrapper type only.
        return new JAXBElement<String>(_CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME, String.class, CheckSmevRootSecurity.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signatureType", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExSignatureType(String value) {
        // Wraps the signatureType child of SignXmlTagEx. Passing the declared type String.class
        // keeps the wrapper's getDeclaredType() in line with the annotation.
        return new JAXBElement<String>(_SignXmlTagExSignatureType_QNAME, String.class, SignXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "enc", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExEnc(String value) {
        // Wraps the enc child of SignXmlTagEx. The value is stored as given, and nothing in this
        // method checks or normalises it.
        return new JAXBElement<String>(_SignXmlTagExEnc_QNAME, String.class, SignXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "xpath", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExXpath(String value) {
        // Wraps the xpath child of SignXmlTagEx. The string goes into the element unchanged, so
        // nothing here checks whether it is a valid expression.
        return new JAXBElement<String>(_SignXmlTagExXpath_QNAME, String.class, SignXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = SignXmlTagEx.class)
    public JAXBElement<String> createSignXmlTagExBase64Data(String value) {
        // Wraps the base64Data child of SignXmlTagEx. No encoding or decoding happens here: the
        // caller supplies the already-encoded text as a String.
        return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME, String.class, SignXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signaturePath", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExSignaturePath(String value) {
        // Wraps the signaturePath child of CheckXmlTagEx, scoped so it resolves only inside that
        // type.
        return new JAXBElement<String>(_CheckXmlTagExSignaturePath_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "rootPath", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExRootPath(String value) {
        // Wraps the rootPath child of CheckXmlTagEx, scoped so it resolves only inside that type.
        return new JAXBElement<String>(_CheckXmlTagExRootPath_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = CheckXmlTagEx.class)
    public JAXBElement<String> createCheckXmlTagExBase64Data(String value) {
        // The QName is shared with the SignXmlTagEx factory because both elements are named
        // base64Data in the same namespace. Only the scope argument, CheckXmlTagEx.class, tells
        // the two declarations apart. Renaming or changing that constant changes the element for
        // both request types at once.
        return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME, String.class, CheckXmlTagEx.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkXmlTagExResult", scope = CheckXmlTagExResponse.class)
    public JAXBElement<String> createCheckXmlTagExResponseCheckXmlTagExResult(String value) {
        // Wraps the single String result carried by CheckXmlTagExResponse.
        return new JAXBElement<String>(_CheckXmlTagExResponseCheckXmlTagExResult_QNAME, String.class, CheckXmlTagExResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     * @param value
     *     Java instance representing xml element's value.
     * @return
     *     the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityRequest", scope = CreateSmevHeaderSecurity.class)
    public JAXBElement<String> createCreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest(String value) {
        // Scope CreateSmevHeaderSecurity ties this request element to that wrapper type only.
        return new JAXBElement<String>(_CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME, String.class, CreateSmevHeaderSecurity.class, value);
    }

}
