package ru.dravevel.cryptoservice.desktop._1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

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

	private final static QName _SignXmlTagExSignatureType_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "signatureType");
	private final static QName _SignXmlTagExEnc_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "enc");
	private final static QName _SignXmlTagExXpath_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "xpath");
	/**
	 * This constant is shared by the base64Data factories for SignXmlTagEx and CheckXmlTagEx.
	 * Changing its namespace or local name renames the element in both request types at once.
	 */
	private final static QName _SignXmlTagExBase64Data_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "base64Data");
	private final static QName _SignXmlTagExResponseSignXmlTagExResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"signXmlTagExResult");
	private final static QName _CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"checkSmevRootSecurityResult");
	private final static QName _CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"createSmevHeaderSecurityResult");
	private final static QName _CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"checkSmevHeaderSecurityResult");
	private final static QName _CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"checkSmevRootSecurityRequest");
	private final static QName _CheckXmlTagExSignaturePath_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "signaturePath");
	private final static QName _CheckXmlTagExRootPath_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1", "rootPath");
	private final static QName _CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"checkSmevHeaderSecurityRequest");
	private final static QName _CheckXmlTagExResponseCheckXmlTagExResult_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"checkXmlTagExResult");
	private final static QName _CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME = new QName(
			"http://www.bss-s.ru/CryptoService/desktop/1.1",
			"createSmevHeaderSecurityRequest");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: ru.dravevel.cryptoservice.desktop._1
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link CheckSmevRootSecurityResponse }
	 * 
	 */
	public CheckSmevRootSecurityResponse createCheckSmevRootSecurityResponse() {
		// Each create method builds a new, empty instance on every call and caches nothing. The
		// caller owns the returned object, and two calls never hand out the same instance.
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
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signatureType", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExSignatureType(String value) {
		// The scope class limits this declaration to signatureType elements inside SignXmlTagEx,
		// and signatureType elements elsewhere do not bind through it. The value goes into the
		// wrapper unchanged, with no check, so a null or empty string passes straight through.
		return new JAXBElement<String>(_SignXmlTagExSignatureType_QNAME,
				String.class, SignXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "enc", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExEnc(String value) {
		return new JAXBElement<String>(_SignXmlTagExEnc_QNAME, String.class,
				SignXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "xpath", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExXpath(String value) {
		// In this factory, xpath is declared only in the SignXmlTagEx scope. CheckXmlTagEx selects
		// nodes through signaturePath and rootPath instead.
		return new JAXBElement<String>(_SignXmlTagExXpath_QNAME, String.class,
				SignXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = SignXmlTagEx.class)
	public JAXBElement<String> createSignXmlTagExBase64Data(String value) {
		return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME,
				String.class, SignXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signXmlTagExResult", scope = SignXmlTagExResponse.class)
	public JAXBElement<String> createSignXmlTagExResponseSignXmlTagExResult(
			String value) {
		// Result elements are scoped to their response class. This method and the other result
		// factories wrap a plain String, so any structure in the result travels as text inside
		// that element.
		return new JAXBElement<String>(
				_SignXmlTagExResponseSignXmlTagExResult_QNAME, String.class,
				SignXmlTagExResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityResult", scope = CheckSmevRootSecurityResponse.class)
	public JAXBElement<String> createCheckSmevRootSecurityResponseCheckSmevRootSecurityResult(
			String value) {
		return new JAXBElement<String>(
				_CheckSmevRootSecurityResponseCheckSmevRootSecurityResult_QNAME,
				String.class, CheckSmevRootSecurityResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityResult", scope = CreateSmevHeaderSecurityResponse.class)
	public JAXBElement<String> createCreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult(
			String value) {
		return new JAXBElement<String>(
				_CreateSmevHeaderSecurityResponseCreateSmevHeaderSecurityResult_QNAME,
				String.class, CreateSmevHeaderSecurityResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityResult", scope = CheckSmevHeaderSecurityResponse.class)
	public JAXBElement<String> createCheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult(
			String value) {
		return new JAXBElement<String>(
				_CheckSmevHeaderSecurityResponseCheckSmevHeaderSecurityResult_QNAME,
				String.class, CheckSmevHeaderSecurityResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevRootSecurityRequest", scope = CheckSmevRootSecurity.class)
	public JAXBElement<String> createCheckSmevRootSecurityCheckSmevRootSecurityRequest(
			String value) {
		// Request elements of the SMEV operations are scoped to their operation class, and, like
		// the results, their content is wrapped as a plain String.
		return new JAXBElement<String>(
				_CheckSmevRootSecurityCheckSmevRootSecurityRequest_QNAME,
				String.class, CheckSmevRootSecurity.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "signaturePath", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExSignaturePath(String value) {
		// In this factory, signaturePath and rootPath are declared only in the CheckXmlTagEx
		// scope, so SignXmlTagEx has no element factory for either name.
		return new JAXBElement<String>(_CheckXmlTagExSignaturePath_QNAME,
				String.class, CheckXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "rootPath", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExRootPath(String value) {
		return new JAXBElement<String>(_CheckXmlTagExRootPath_QNAME,
				String.class, CheckXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "base64Data", scope = CheckXmlTagEx.class)
	public JAXBElement<String> createCheckXmlTagExBase64Data(String value) {
		// This reuses the QName built for SignXmlTagEx because both elements are named base64Data
		// in the same namespace. Only the scope argument, CheckXmlTagEx.class, tells the two
		// declarations apart, so it must stay equal to the scope in the annotation above.
		return new JAXBElement<String>(_SignXmlTagExBase64Data_QNAME,
				String.class, CheckXmlTagEx.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkSmevHeaderSecurityRequest", scope = CheckSmevHeaderSecurity.class)
	public JAXBElement<String> createCheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest(
			String value) {
		return new JAXBElement<String>(
				_CheckSmevHeaderSecurityCheckSmevHeaderSecurityRequest_QNAME,
				String.class, CheckSmevHeaderSecurity.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "checkXmlTagExResult", scope = CheckXmlTagExResponse.class)
	public JAXBElement<String> createCheckXmlTagExResponseCheckXmlTagExResult(
			String value) {
		return new JAXBElement<String>(
				_CheckXmlTagExResponseCheckXmlTagExResult_QNAME, String.class,
				CheckXmlTagExResponse.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.bss-s.ru/CryptoService/desktop/1.1", name = "createSmevHeaderSecurityRequest", scope = CreateSmevHeaderSecurity.class)
	public JAXBElement<String> createCreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest(
			String value) {
		return new JAXBElement<String>(
				_CreateSmevHeaderSecurityCreateSmevHeaderSecurityRequest_QNAME,
				String.class, CreateSmevHeaderSecurity.class, value);
	}

}
