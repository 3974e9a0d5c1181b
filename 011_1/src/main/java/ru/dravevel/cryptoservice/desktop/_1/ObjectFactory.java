/*
 * Acts as the JAXB registry for the service's request and response classes. A JAXBContext built
 * with this class finds two kinds of methods here. The no-argument create methods return empty
 * wrapper objects. The @XmlElementDecl methods wrap one String in a JAXBElement that carries an
 * element name and an owning scope class. All element names share a single namespace and are held
 * in static QName constants built once when the class loads. The scope lets one local name, such
 * as base64Data, serve as a child of more than one owner class.
 */
package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private final static QName _CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityResult");
	private final static QName _CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevHeaderSecurityRequest");
	private final static QName _CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityRequest");
	private final static QName _CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityResult");
	private final static QName _CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "createSmevHeaderSecurityRequest");
	/**
	 * Child element names of the XML tag check request and response follow. They are used by the
	 * CheckXmlTagEx and CheckXmlTagExResponse declarations further down.
	 */
	private final static QName _CheckXmlTagExResponseCheckXmlTagExResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "checkXmlTagExResult");
	/**
	 * The signatureType, enc, xpath and base64Data names are children of SignXmlTagEx, per the
	 * declarations that use them.
	 */
	private final static QName _SignXmlTagExSignatureType_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "signatureType");
	private final static QName _SignXmlTagExEnc_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1",
			"enc");
	private final static QName _SignXmlTagExXpath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1",
			"xpath");
	/**
	 * This one constant is also used by createCheckXmlTagExBase64Data, because both declarations
	 * have the same namespace and local name. Only the scope class passed to JAXBElement tells
	 * them apart.
	 */
	private final static QName _SignXmlTagExBase64Data_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1",
			"base64Data");
	private final static QName _CheckXmlTagExSignaturePath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1",
			"signaturePath");
	private final static QName _CheckXmlTagExRootPath_QNAME = new QName("http://www.bss-s.ru/CryptoService/desktop/1.1",
			"rootPath");
	private final static QName _SignXmlTagExResponseSignXmlTagExResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "signXmlTagExResult");
	private final static QName _CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "checkSmevRootSecurityResult");

	/**
	 * JAXB creates the registry through this public no-argument constructor. The class keeps no
	 * instance state, so any number of instances act the same.
	 */
	public ObjectFactory() {
	}

	/**
	 * Each create method returns a new, unfilled object. JAXB fills it while unmarshalling, and
	 * callers can populate it before marshalling a request.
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
	 * The scope attribute limits this declaration to an element found directly inside
	 * CheckSmevHeaderSecurityResponse. A same-named element elsewhere does not match it.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityResult", scope = CheckSmevHeaderSecurityResponse.class)
	public JAXBElement<String> createCheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult(String value) {
		// The JAXBElement arguments are, in order, the QName, the declared type, the scope class
		// and the value. For example, passing "abc" gives a checkSmevHeaderSecurityResult element
		// with text abc inside a CheckSmevHeaderSecurityResponse.
		return new JAXBElement<String>(_CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME,
				String.class, CheckSmevHeaderSecurityResponse.class,
				value);
	}

	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityRequest", scope = CheckSmevHeaderSecurity.class)
	public JAXBElement<String> createCheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest(String value) {
		return new JAXBElement<String>(_CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME, String.class,
				CheckSmevHeaderSecurity.class, value);
	}

	/**
	 * This wraps the request string for CheckSmevRootSecurity in the same way as the header check
	 * above, under its own element name and scope.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityRequest", scope = CheckSmevRootSecurity.class)
	public JAXBElement<String> createCheckSmevRootSecurityCheckSmevRootSecurityRequest(String value) {
		return new JAXBElement<String>(_CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME, 
				String.class,
				CheckSmevRootSecurity.class, value);
	}

	/**
	 * The result of CreateSmevHeaderSecurity comes back as a plain String wrapped under
	 * createSmevHeaderSecurityResult. The annotation name and the QName constant must stay
	 * identical.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityResult", scope = CreateSmevHeaderSecurityResponse.class)
	public JAXBElement<String> createCreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult(String value) {
		return new JAXBElement<String>(_CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME,
				String.class, CreateSmevHeaderSecurityResponse.class,
				value);
	}

	/**
	 * The request for CreateSmevHeaderSecurity is likewise a single String element scoped to that
	 * class.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityRequest", scope = CreateSmevHeaderSecurity.class)
	public JAXBElement<String> createCreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest(String value) {
		return new JAXBElement<String>(_CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME,
				String.class, CreateSmevHeaderSecurity.class, 
				value);
	}
	
	/**
	 * The result of the XML tag check is a single String element scoped to CheckXmlTagExResponse.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkXmlTagExResult", scope = CheckXmlTagExResponse.class)
	public JAXBElement<String> createCheckXmlTagExResponseCheckXmlTagExResult(String value) {
		return new JAXBElement<String>(_CheckXmlTagExResponseCheckXmlTagExResult_QNAME,
				String.class, CheckXmlTagExResponse.class,
				value);
	}

	/**
	 * Each SignXmlTagEx child is declared as its own String element. A missing child therefore
	 * shows up as a null JAXBElement property rather than an empty string.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signatureType", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExSignatureType(String value) {
		return new JAXBElement<String>(_SignXmlTagExSignatureType_QNAME,
				String.class, SignXmlTagEx.class, 
				value);
	}

	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "enc", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExEnc(String value) {
		return new JAXBElement<String>(_SignXmlTagExEnc_QNAME,
				String.class, SignXmlTagEx.class, 
				value);
	}

	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "xpath", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExXpath(String value) {
		return new JAXBElement<String>(_SignXmlTagExXpath_QNAME,
				String.class, SignXmlTagEx.class, 
				value);
	}

	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExBase64Data(String value) {
		return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME,
				String.class, SignXmlTagEx.class, 
				value);
	}

	/**
	 * The signaturePath and rootPath elements belong only to CheckXmlTagEx. The signing request
	 * uses xpath instead.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signaturePath", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExSignaturePath(String value) {
		return new JAXBElement<String>(_CheckXmlTagExSignaturePath_QNAME,
				String.class, CheckXmlTagEx.class, 
				value);
	}

	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "rootPath", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExRootPath(String value) {
		return new JAXBElement<String>(_CheckXmlTagExRootPath_QNAME,
				String.class, CheckXmlTagEx.class, 
				value);
	}
	
	/**
	 * This reuses the base64Data QName built for SignXmlTagEx, but passes CheckXmlTagEx as the
	 * scope. Renaming the shared constant's local name would change both elements at once.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExBase64Data(String value) {
		return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME,
				String.class, CheckXmlTagEx.class, 
				value);
	}

	/**
	 * The signing result is returned as one String element inside SignXmlTagExResponse.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signXmlTagExResult", scope = SignXmlTagExResponse.class)
	public JAXBElement<String> createSignXmlTagExResponseSignXmlTagExResult(String value) {
		return new JAXBElement<String>(_SignXmlTagExResponseSignXmlTagExResult_QNAME,
				String.class, SignXmlTagExResponse.class,
				value);
	}
	
	/**
	 * The last declaration wraps the root security check result. Like every other declaration
	 * here, it has declared type String and is scoped to its response class.
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityResult", scope = CheckSmevRootSecurityResponse.class)
	public JAXBElement<String> createCheckSmevRootSecurityResponseCheckSmevRootSecurityResult(String value) {
		return new JAXBElement<String>(_CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME,
				String.class, CheckSmevRootSecurityResponse.class, 
				value);
	}

}
