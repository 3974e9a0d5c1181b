<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Платежи по начислению</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listCharges.html">Начисления</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Платежи по начислению <c:out value="${charge.billId}"/></h1>
<%@ include file="messages.jspf" %>
<table>
    <tr><th>Дата</th><td><fmt:formatDate value="${charge.billDate}" pattern="dd.MM.yyyy"/></td></tr>
    <tr><th>Назначение</th><td><c:out value="${charge.billFor}"/></td></tr>
    <tr><th>Статус</th><td><c:out value="${charge.chargeStatus.name}"/></td></tr>
    <tr><th>Сумма, руб.</th><td><fmt:formatNumber value="${charge.doubleAmount}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
    <tr><th>Оплачено, руб.</th><td><fmt:formatNumber value="${charge.payedDoubleAmount}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
    <tr><th>К оплате, руб.</th><td><fmt:formatNumber value="${charge.toBePaid}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
    <tr><th>Квитирование</th><td><c:out value="${charge.billingStatus}"/></td></tr>
</table>
<h2>Платежи</h2>
<table border="1">
    <tr><th>Дата</th><th>Сумма, руб.</th><th>Плательщик</th><th>Назначение</th></tr>
    <c:forEach items="${charge.payments}" var="p">
        <tr>
            <td><a href="${ctx}/viewPayment.html?guid=${p.guid}"><fmt:formatDate value="${p.paymentDate}" pattern="dd.MM.yyyy"/></a></td>
            <td><fmt:formatNumber value="${p.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
            <td><c:out value="${p.payerIdentifier}"/></td>
            <td><c:out value="${p.narrative}"/></td>
        </tr>
    </c:forEach>
</table>
<h2>Квитанции</h2>
<table border="1">
    <tr><th>Дата</th><th>Статус</th><th>Остаток, руб.</th><th>Платёж</th><th>Активна</th></tr>
    <c:forEach items="${charge.quittances}" var="qt">
        <tr>
            <td><fmt:formatDate value="${qt.creationDate}" pattern="dd.MM.yyyy HH:mm"/></td>
            <td><c:out value="${qt.quittanceStatus.name}"/></td>
            <td><fmt:formatNumber value="${qt.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
            <td><c:if test="${not empty qt.payment}"><a href="${ctx}/viewPayment.html?guid=${qt.payment.guid}">платёж</a></c:if></td>
            <td>${qt.isActive ? 'да' : 'нет'}</td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
