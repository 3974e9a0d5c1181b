<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Квитирование по платежам</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listCharges.html">Начисления</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Выбор платежей для квитирования начисления</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="paymentsSearchCriteria" method="post" action="${ctx}/searchPaymentsForQuittance.html">
    <form:hidden path="chargeGuid"/>
    <label>Дата с: <form:input path="dateFrom" size="10"/></label>
    <label>по: <form:input path="dateTo" size="10"/></label>
    <label>Назначение: <form:input path="narrative"/></label>
    <label>СНИЛС: <form:input path="snils"/></label>
    <label>Документ: <form:select path="documentType" items="${documentTypes}"/></label>
    <label>Номер: <form:input path="documentNumber"/></label>
    <label>ИНН: <form:input path="inn"/></label>
    <label>КПП: <form:input path="kpp"/></label>
    <label>КИО: <form:input path="kio"/></label>
    <label>Значение параметра: <form:input path="paramValue"/></label>
    <button type="submit">Найти</button>
</form:form>
<c:set var="list" value="${paymentsList}"/>
<c:set var="listUrl" value="${ctx}/listPaymentsForQuittance.html"/>
<c:set var="pageOptions" value="${paymentsPageOptions}"/>
<%@ include file="paging.jspf" %>
<form method="post" action="${ctx}/quittanceCharge.html">
    <input type="hidden" name="chargeGuid" value="${paymentsSearchCriteria.chargeGuid}">
    <table border="1">
        <tr>
            <th></th>
            <th><a href="${listUrl}?sort=paymentDate&amp;dir=${list.sort == 'paymentDate' ? nextDir : 'ASC'}">Дата</a></th>
            <th><a href="${listUrl}?sort=supplierBillId&amp;dir=${list.sort == 'supplierBillId' ? nextDir : 'ASC'}">УИН</a></th>
            <th><a href="${listUrl}?sort=amount&amp;dir=${list.sort == 'amount' ? nextDir : 'ASC'}">Сумма, руб.</a></th>
            <th>Плательщик</th>
            <th>Назначение</th>
        </tr>
        <c:forEach items="${list.pageList}" var="p">
            <tr>
                <td><input type="checkbox" name="guids" value="${p.guid}"></td>
                <td><a href="${ctx}/viewPayment.html?guid=${p.guid}"><fmt:formatDate value="${p.paymentDate}" pattern="dd.MM.yyyy"/></a></td>
                <td><c:out value="${p.supplierBillId}"/></td>
                <td><fmt:formatNumber value="${p.formattedAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
                <td><c:out value="${p.payerIdentifier}"/></td>
                <td><c:out value="${p.narrative}"/></td>
            </tr>
        </c:forEach>
    </table>
    <p><button type="submit">Сквитировать с выбранными платежами</button></p>
</form>
</body>
</html>
