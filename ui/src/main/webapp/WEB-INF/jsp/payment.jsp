<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="sec" uri="http://www.springframework.org/security/tags" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Платёж</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listPayments.html">Платежи</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Платёж</h1>
<%@ include file="messages.jspf" %>
<table>
    <tr><th>Дата платежа</th><td><fmt:formatDate value="${payment.paymentDate}" pattern="dd.MM.yyyy"/></td></tr>
    <tr><th>Сумма, руб.</th><td><fmt:formatNumber value="${payment.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
    <tr><th>УИН</th><td><c:out value="${payment.supplierBillId}"/>
        <c:if test="${not empty payment.charge}"><sec:authorize access="hasRole('OPERATOR')">
            (<a href="${ctx}/viewChargePayments.html?guid=${payment.charge.guid}">начисление</a>)</sec:authorize></c:if></td></tr>
    <tr><th>Услуга</th><td><c:out value="${payment.service.name}"/></td></tr>
    <tr><th>Назначение</th><td><c:out value="${payment.narrative}"/></td></tr>
    <tr><th>Идентификатор платежа</th><td><c:out value="${payment.systemIdentifier}"/></td></tr>
    <tr><th>Идентификатор плательщика</th><td><c:out value="${payment.payerIdentifier}"/></td></tr>
    <tr><th>СНИЛС</th><td><c:out value="${payment.snils}"/></td></tr>
    <tr><th>ИНН / КПП / КИО</th><td><c:out value="${payment.inn}"/> <c:out value="${payment.kpp}"/> <c:out value="${payment.kio}"/></td></tr>
    <tr><th>Документ</th><td><c:out value="${payment.documentType.name}"/> <c:out value="${payment.docValue}"/></td></tr>
    <tr><th>Банк плательщика</th><td><c:out value="${payment.bankName}"/>, БИК <c:out value="${payment.bankBik}"/>, корр. счёт <c:out value="${payment.bankCorrAccount}"/></td></tr>
    <tr><th>Получатель</th><td>ИНН <c:out value="${payment.payeeInn}"/>, КПП <c:out value="${payment.payeeKpp}"/>, счёт <c:out value="${payment.payeeBankAccount}"/></td></tr>
    <tr><th>Банк получателя</th><td><c:out value="${payment.payeeBankName}"/>, БИК <c:out value="${payment.payeeBankBik}"/>, корр. счёт <c:out value="${payment.payeeBankCorrAccount}"/></td></tr>
    <tr><th>КБК / ОКТМО</th><td><c:out value="${payment.kbk}"/> / <c:out value="${payment.okato}"/></td></tr>
    <tr><th>Статус плательщика</th><td><c:out value="${empty paymentStatuses[payment.paymentStatus] ? payment.paymentStatus : paymentStatuses[payment.paymentStatus]}"/></td></tr>
    <tr><th>Тип платежа</th><td><c:out value="${payment.paymentType}"/></td></tr>
    <tr><th>Основание платежа</th><td><c:out value="${payment.paymentPurpose}"/></td></tr>
    <tr><th>Налоговый период</th><td><c:out value="${payment.taxPeriod}"/></td></tr>
    <tr><th>Номер / дата документа</th><td><c:out value="${payment.taxDocNumber}"/> / <c:out value="${payment.taxDocDate}"/></td></tr>
    <tr><th>Загружен</th><td><fmt:formatDate value="${payment.insertDate}" pattern="dd.MM.yyyy HH:mm"/></td></tr>
</table>
<c:if test="${not empty payment.paymentAddParams}">
<h2>Дополнительные параметры</h2>
<table border="1">
    <c:forEach items="${payment.paymentAddParams}" var="ap">
        <tr><th><c:out value="${ap.paramLabel}"/></th><td><c:out value="${ap.paramValue}"/></td></tr>
    </c:forEach>
</table>
</c:if>
<c:if test="${not empty payment.quittanceses}">
<h2>Квитанции</h2>
<table border="1">
    <tr><th>Дата</th><th>УИН</th><th>Статус</th><th>Остаток, руб.</th></tr>
    <c:forEach items="${payment.quittanceses}" var="qt">
        <tr>
            <td><fmt:formatDate value="${qt.creationDate}" pattern="dd.MM.yyyy HH:mm"/></td>
            <td><c:out value="${qt.supplierBillId}"/></td>
            <td><c:out value="${qt.quittanceStatus.name}"/></td>
            <td><fmt:formatNumber value="${qt.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
        </tr>
    </c:forEach>
</table>
</c:if>
</body>
</html>
