<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Платежи</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Платежи</h1>
<%@ include file="messages.jspf" %>
<p>Платежи загружены по: <fmt:formatDate value="${lastUpdateDate}" pattern="dd.MM.yyyy HH:mm"/>
    <button type="button" id="sync">Загрузить платежи</button> <span id="syncState"></span></p>
<form:form modelAttribute="paymentsSearchCriteria" method="post" action="${ctx}/searchPayments.html">
    <label>Дата с: <form:input path="dateFrom" size="10"/></label> <form:errors path="dateFrom" cssClass="error"/>
    <label>по: <form:input path="dateTo" size="10"/></label> <form:errors path="dateTo" cssClass="error"/>
    <details ${extendedSearch ? 'open' : ''}>
        <summary>Расширенный поиск</summary>
        <p><label>Назначение: <form:input path="narrative" size="40"/></label>
            <label>СНИЛС: <form:input path="snils"/></label></p>
        <p><label>Документ: <form:select path="documentType" items="${documentTypes}"/></label>
            <label>Номер: <form:input path="documentNumber"/></label></p>
        <p><label>ИНН: <form:input path="inn"/></label> <label>КПП: <form:input path="kpp"/></label>
            <label>КИО: <form:input path="kio"/></label></p>
        <p><label>Значение параметра: <form:input path="paramValue"/></label></p>
    </details>
    <button type="submit">Найти</button>
    <a href="${ctx}/listPayments.html?dropCriteria=true">Сбросить</a>
</form:form>
<c:set var="list" value="${paymentsList}"/>
<c:set var="listUrl" value="${ctx}/listPayments.html"/>
<c:set var="pageOptions" value="${paymentsPageOptions}"/>
<%@ include file="paging.jspf" %>
<c:if test="${not empty list}">
<table border="1">
    <tr>
        <th><a href="${listUrl}?sort=paymentDate&amp;dir=${list.sort == 'paymentDate' ? nextDir : 'ASC'}">Дата</a></th>
        <th><a href="${listUrl}?sort=supplierBillId&amp;dir=${list.sort == 'supplierBillId' ? nextDir : 'ASC'}">УИН</a></th>
        <th><a href="${listUrl}?sort=amount&amp;dir=${list.sort == 'amount' ? nextDir : 'ASC'}">Сумма, руб.</a></th>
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
</c:if>
<script>
    // PaymentController.syncPayments fetches new payments and quittances from the remote system.
    document.getElementById('sync').onclick = function () {
        var state = document.getElementById('syncState');
        state.textContent = 'Идёт загрузка...';
        fetch('${ctx}/syncPayments.html', {credentials: 'same-origin'}).then(function (r) {
            if (r.ok) {
                location.href = '${ctx}/listPayments.html';
            } else {
                state.textContent = 'Ошибка загрузки платежей';
            }
        }, function () {
            state.textContent = 'Ошибка загрузки платежей';
        });
    };
</script>
</body>
</html>
