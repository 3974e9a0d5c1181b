<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<%@ taglib prefix="sec" uri="http://www.springframework.org/security/tags" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<sec:authentication property="principal.protocol" var="protocol"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Начисления</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Начисления</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="chargesSearchCriteria" method="post" action="${ctx}/searchCharges.html">
    <p><label>Дата с: <form:input path="billDateFrom" size="10"/></label>
        <label>по: <form:input path="billDateTo" size="10"/></label>
        <label>Услуга: <form:select path="service"><form:option value="">любая</form:option><form:options items="${services}"/></form:select></label>
        <label>Категория: <form:select path="catalogCategory"><form:option value="">любая</form:option><form:options items="${categoriesOptions}"/></form:select></label></p>
    <p><label>Статус: <form:select path="status" items="${chargeStatuses}"/></label>
        <label>Квитирование: <form:select path="paymentStatus" items="${billingStatuses}"/></label>
        <label>Назначение: <form:input path="billFor"/></label>
        <label>УИН: <form:input path="billId"/></label></p>
    <p><label>СНИЛС: <form:input path="snils"/></label>
        <label>Документ: <form:select path="documentType" items="${documentTypes}"/></label>
        <label>Номер: <form:input path="docValue"/></label>
        <label>ИНН: <form:input path="inn"/></label>
        <label>КПП: <form:input path="kpp"/></label>
        <label>КИО: <form:input path="kio"/></label>
        <label>Значение параметра: <form:input path="paramValue"/></label></p>
    <button type="submit">Найти</button>
    <a href="${ctx}/listCharges.html?dropCriteria=true">Сбросить</a>
</form:form>
<p><c:choose>
    <c:when test="${protocol == 'GMP'}"><a href="${ctx}/createGmpCharge.html">Новое начисление</a></c:when>
    <c:otherwise><a href="${ctx}/createCharge.html">Новое начисление</a></c:otherwise>
</c:choose></p>
<c:set var="list" value="${charges}"/>
<c:set var="listUrl" value="${ctx}/listCharges.html"/>
<c:set var="pageOptions" value="${chargesPageOptions}"/>
<%@ include file="paging.jspf" %>
<c:if test="${not empty nonSentCharges}"><p>Отмеченные начисления не обработаны.</p></c:if>
<form method="post" action="${ctx}/sendCharges.html">
<table border="1">
    <tr>
        <th></th>
        <th><a href="${listUrl}?sort=billId&amp;dir=${list.sort == 'billId' ? nextDir : 'ASC'}">УИН</a></th>
        <th><a href="${listUrl}?sort=billDate&amp;dir=${list.sort == 'billDate' ? nextDir : 'ASC'}">Дата</a></th>
        <th><a href="${listUrl}?sort=billFor&amp;dir=${list.sort == 'billFor' ? nextDir : 'ASC'}">Назначение</a></th>
        <th><a href="${listUrl}?sort=amount&amp;dir=${list.sort == 'amount' ? nextDir : 'ASC'}">Сумма, руб.</a></th>
        <th>Услуга</th>
        <th>Статус</th>
        <th>Отправлено</th>
        <th>Квитирование</th>
        <th></th>
    </tr>
    <c:forEach items="${list.pageList}" var="ch">
        <c:set var="gmp" value="${empty ch.service}"/>
        <tr>
            <td><input type="checkbox" name="guids" value="${ch.guid}" ${nonSentCharges.contains(ch.guid) ? 'checked' : ''}></td>
            <td><a href="${ctx}/viewChargePayments.html?guid=${ch.guid}"><c:out value="${ch.billId}"/></a></td>
            <td><fmt:formatDate value="${ch.billDate}" pattern="dd.MM.yyyy"/></td>
            <td><c:out value="${ch.billFor}"/></td>
            <td><fmt:formatNumber value="${ch.doubleAmount}" minFractionDigits="2" maxFractionDigits="2"/></td>
            <td><c:out value="${ch.service.name}"/></td>
            <td><c:out value="${ch.chargeStatus.name}"/></td>
            <td>${ch.isSend ? 'да' : 'нет'}</td>
            <td><c:out value="${ch.billingStatus}"/>
                <button type="button" class="quittance" data-guid="${ch.guid}">?</button> <span></span></td>
            <td>
                <c:if test="${ch.changable}"><a href="${ctx}/${gmp ? 'editGmpCharge' : 'editCharge'}.html?guid=${ch.guid}">Изменить</a></c:if>
                <a href="${ctx}/${gmp ? 'createGmpChargeAs' : 'createChargeAs'}.html?guid=${ch.guid}">Копировать</a>
                <c:if test="${not ch.isSend}"><button type="submit" formaction="${ctx}/sendCharge.html" name="guid" value="${ch.guid}">Отправить</button></c:if>
                <c:if test="${ch.cancelable}"><button type="submit" formaction="${ctx}/cancelCharge.html" name="guid" value="${ch.guid}">Аннулировать</button></c:if>
                <c:if test="${ch.isSend and protocol != 'GMP'}">
                    <button type="submit" formaction="${ctx}/startQuittanceCharge.html?paymentType=1" name="guid" value="${ch.guid}">Квитировать без платежа</button>
                    <button type="submit" formaction="${ctx}/startQuittanceCharge.html?paymentType=2" name="guid" value="${ch.guid}">Квитировать по платежам</button>
                </c:if>
            </td>
        </tr>
    </c:forEach>
</table>
<p>С отмеченными:
    <button type="submit">Отправить</button>
    <button type="submit" formaction="${ctx}/cancelCharges.html">Аннулировать</button>
    <button type="submit" formaction="${ctx}/unCancelCharges.html">Деаннулировать</button>
    <button type="submit" formaction="${ctx}/fetchPayments.html">Запросить платежи</button>
</p>
</form>
<script>
    // ChargesController.getQuittanceStatus (ajax/charges/quittance.json) answers the quittance state:
    // 0 none, 1 requested without a payment, 2 preliminary, 3 quittanced.
    var QUITTANCE = {'0': 'нет квитанции', '1': 'запрошена без платежа', '2': 'предварительно сквитировано', '3': 'сквитировано'};
    Array.prototype.forEach.call(document.querySelectorAll('button.quittance'), function (b) {
        b.onclick = function () {
            var out = b.nextElementSibling;
            fetch('${ctx}/ajax/charges/quittance.json?guid=' + encodeURIComponent(b.getAttribute('data-guid')), {credentials: 'same-origin'})
                .then(function (r) { return r.text(); })
                .then(function (t) {
                    try { t = JSON.parse(t); } catch (e) { }
                    out.textContent = QUITTANCE[t] || t;
                });
        };
    });
</script>
</body>
</html>
