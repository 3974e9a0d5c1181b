<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Настройки системы</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Настройки системы</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="settings" method="post" action="${pageContext.request.contextPath}/saveSystemSettings.html">
    <form:hidden path="smevSettings.guid"/>
    <form:hidden path="systemProperties.guid"/>
    <h2>СМЭВ</h2>
    <p><label>Код отправителя: <form:input path="smevSettings.senderCode"/></label> <form:errors path="smevSettings.senderCode" cssClass="error"/></p>
    <p><label>Наименование отправителя: <form:input path="smevSettings.senderName" size="60"/></label> <form:errors path="smevSettings.senderName" cssClass="error"/></p>
    <p><label>Код получателя: <form:input path="smevSettings.recipientCode"/></label> <form:errors path="smevSettings.recipientCode" cssClass="error"/></p>
    <p><label>Наименование получателя: <form:input path="smevSettings.recipientName" size="60"/></label> <form:errors path="smevSettings.recipientName" cssClass="error"/></p>
    <p><label>Код типа сообщения: <form:input path="smevSettings.typeCode"/></label> <form:errors path="smevSettings.typeCode" cssClass="error"/></p>
    <p><label>Код статуса: <form:input path="smevSettings.statusCode"/></label> <form:errors path="smevSettings.statusCode" cssClass="error"/></p>
    <p><label>Тип обмена: <form:input path="smevSettings.exchangeType"/></label> <form:errors path="smevSettings.exchangeType" cssClass="error"/></p>
    <p><label>Наименование сервиса: <form:input path="smevSettings.serviceName"/></label> <form:errors path="smevSettings.serviceName" cssClass="error"/></p>
    <p><label>Идентификатор участника (6 символов): <form:input path="smevSettings.postBlockSenderId" maxlength="6"/></label> <form:errors path="smevSettings.postBlockSenderId" cssClass="error"/></p>
    <p><label>Цифровой код отправителя (3 цифры): <form:input path="smevSettings.normalizedDigitSenderId" maxlength="3"/></label></p>
    <p><label>Протокол:
        <form:select path="smevSettings.protocol">
            <form:option value="UNP">УНП</form:option>
            <form:option value="GMP">ГИС ГМП</form:option>
        </form:select></label></p>
    <h2>Параметры приложения</h2>
    <p><label>Версия: <form:input path="systemProperties.version"/></label> <form:errors path="systemProperties.version" cssClass="error"/></p>
    <p><label>Адрес платёжного сервиса: <form:input path="systemProperties.paymentServiceUrl" size="60"/></label> <form:errors path="systemProperties.paymentServiceUrl" cssClass="error"/></p>
    <p><label>Адрес сервиса подписи: <form:input path="systemProperties.cryptoServiceUrl" size="60"/></label> <form:errors path="systemProperties.cryptoServiceUrl" cssClass="error"/></p>
    <c:if test="${not empty settings.systemProperties.securityProtocols}">
        <p>Протокол подписи: <c:out value="${settings.systemProperties.securityProtocols.protocol}"/></p>
    </c:if>
    <p><label>Число идентификаторов в запросе платежей: <form:input path="systemProperties.payerIdsQuantity" size="3"/></label> <form:errors path="systemProperties.payerIdsQuantity" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
