<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Запрос платежей</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Запрос платежей ${requestCriteria.uinMode ? 'по УИН' : 'по идентификаторам плательщика'}</h1>
<p><a href="${ctx}/paymentsId.html?dropCriteria=true&amp;uin=false">По плательщику</a> |
    <a href="${ctx}/paymentsId.html?dropCriteria=true&amp;uin=true">По УИН</a></p>
<%@ include file="messages.jspf" %>
<form:form id="requestForm" modelAttribute="requestCriteria" method="post" action="${ctx}/searchPaymentsId.html">
    <form:hidden path="uinMode"/>
    <form:hidden path="maxItems"/>
    <p><label>Дата с: <form:input path="dateFrom" size="10"/></label> <form:errors path="dateFrom" cssClass="error"/>
        <label>по: <form:input path="dateTo" size="10"/></label> <form:errors path="dateTo" cssClass="error"/></p>
    <table>
        <tbody id="items">
        <c:forEach items="${requestCriteria.items}" varStatus="st">
            <tr>
                <c:choose>
                    <c:when test="${requestCriteria.uinMode}">
                        <td>УИН: <form:input path="items[${st.index}].uin" size="25"/> <form:errors path="items[${st.index}].uin" cssClass="error"/></td>
                    </c:when>
                    <c:otherwise>
                        <td><form:select path="items[${st.index}].type">
                            <form:option value="SNILS">СНИЛС</form:option>
                            <form:option value="INNKPP">ИНН и КПП</form:option>
                            <form:option value="KIOKPP">КИО и КПП</form:option>
                            <form:options items="${identifiers}"/>
                        </form:select></td>
                        <td>Значение: <form:input path="items[${st.index}].value"/> <form:errors path="items[${st.index}].value" cssClass="error"/></td>
                        <td>КПП: <form:input path="items[${st.index}].additionalValue" size="9"/> <form:errors path="items[${st.index}].additionalValue" cssClass="error"/></td>
                        <td>Страна: <form:select path="items[${st.index}].countryCode" items="${countryCodes}"/></td>
                    </c:otherwise>
                </c:choose>
            </tr>
        </c:forEach>
        </tbody>
    </table>
    <p>
        <button type="button" id="addItem">Добавить строку</button> (не более ${requestCriteria.maxItems})
    </p>
    <p>
        <button type="submit">Найти</button>
        <button type="button" id="sync">Запросить из внешней системы</button>
        <span id="syncState"></span>
    </p>
    <ul id="syncErrors"></ul>
</form:form>
<c:set var="list" value="${paymentsList}"/>
<c:set var="listUrl" value="${ctx}/paymentsId.html"/>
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
    var form = document.getElementById('requestForm');
    var rows = document.getElementById('items');
    // A new row is a copy of the last one, renumbered to the next index.
    document.getElementById('addItem').onclick = function () {
        var n = rows.rows.length;
        if (n >= ${requestCriteria.maxItems}) return;
        var row = rows.rows[n - 1].cloneNode(true);
        row.innerHTML = row.innerHTML.replace(/items\[\d+\]/g, 'items[' + n + ']').replace(/items\d+\./g, 'items' + n + '.');
        Array.prototype.forEach.call(row.querySelectorAll('.error'), function (e) { e.parentNode.removeChild(e); });
        Array.prototype.forEach.call(row.querySelectorAll('input'), function (e) { e.value = ''; });
        rows.appendChild(row);
    };
    // PaymentController.syncPaymentsIds asks the remote system; it answers field -> message on
    // invalid input and an empty body on success, after which the local search shows the result.
    document.getElementById('sync').onclick = function () {
        var state = document.getElementById('syncState');
        var errors = document.getElementById('syncErrors');
        errors.innerHTML = '';
        state.textContent = 'Идёт запрос...';
        fetch('${ctx}/syncPaymentsIds.html', {
            method: 'POST', credentials: 'same-origin', body: new URLSearchParams(new FormData(form))
        }).then(function (r) {
            if (!r.ok) throw r.status;
            return r.text();
        }).then(function (t) {
            var messages = t ? JSON.parse(t) : null;
            if (!messages || Object.keys(messages).length === 0) {
                form.submit();
                return;
            }
            state.textContent = '';
            Object.keys(messages).forEach(function (field) {
                var li = document.createElement('li');
                li.textContent = field + ': ' + messages[field];
                errors.appendChild(li);
            });
        }).catch(function () {
            state.textContent = 'Ошибка запроса платежей';
        });
    };
</script>
</body>
</html>
