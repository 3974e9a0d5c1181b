<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Платежи по услуге</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listServices.html">Услуги</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Платежи по услуге «<c:out value="${service.name}"/>»</h1>
<%@ include file="messages.jspf" %>
<p>
    Начислено: <fmt:formatNumber value="${requiredAmount}" minFractionDigits="2" maxFractionDigits="2"/> руб.
    | Оплачено: <fmt:formatNumber value="${payedAmount}" minFractionDigits="2" maxFractionDigits="2"/> руб.
    <c:if test="${not empty creditAmount}">| Кредит: <fmt:formatNumber value="${creditAmount}" minFractionDigits="2" maxFractionDigits="2"/> руб.</c:if>
</p>
<c:set var="list" value="${servicePaymentsList}"/>
<c:set var="listUrl" value="${ctx}/viewServicePayments.html"/>
<c:set var="listGuid" value="${service.guid}"/>
<c:set var="pageOptions" value="${servicePaymentsPageOptions}"/>
<%@ include file="paging.jspf" %>
<table border="1">
    <tr>
        <th><a href="${listUrl}?${q}sort=paymentDate&amp;dir=${list.sort == 'paymentDate' ? nextDir : 'ASC'}">Дата</a></th>
        <th><a href="${listUrl}?${q}sort=supplierBillId&amp;dir=${list.sort == 'supplierBillId' ? nextDir : 'ASC'}">УИН</a></th>
        <th><a href="${listUrl}?${q}sort=amount&amp;dir=${list.sort == 'amount' ? nextDir : 'ASC'}">Сумма, руб.</a></th>
        <th>Плательщик</th>
        <th>Назначение</th>
    </tr>
    <c:forEach items="${list.pageList}" var="p">
        <tr>
            <td><a href="${ctx}/viewPayment.html?guid=${p.guid}"><fmt:formatDate value="${p.paymentDate}" pattern="dd.MM.yyyy"/></a></td>
            <td><c:out value="${p.supplierBillId}"/></td>
            <td><fmt:formatNumber value="${p.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
            <td><c:out value="${p.payerIdentifier}"/></td>
            <td><c:out value="${p.narrative}"/></td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
