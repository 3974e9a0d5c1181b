<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${create ? 'Новый шаблон' : 'Шаблон услуги'}</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listTemplates.html">Шаблоны</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новый шаблон' : 'Шаблон услуги'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="service" method="post" action="${ctx}/${create ? 'createTemplate' : 'editTemplate'}.html">
    <form:hidden path="guid"/>
    <form:hidden path="payeeOktmo"/>
    <form:hidden path="payeeShortName"/>
    <form:hidden path="payeeInn"/>
    <form:hidden path="payeeKpp"/>
    <form:hidden path="payeeOgrn"/>
    <p><label>Наименование: <form:input path="name" size="80"/></label> <form:errors path="name" cssClass="error"/></p>
    <p><label>Описание: <form:textarea path="description" rows="3" cols="80"/></label></p>
    <p><label><form:checkbox path="active"/> Активен</label></p>
    <p><label>Счёт: <form:select path="accountGuid"><form:option value="">—</form:option><form:options items="${accountsOptions}"/></form:select></label>
        <span id="bank"></span> <form:errors path="accountGuid" cssClass="error"/></p>
    <p><label>КБК: <form:input path="kbk" size="25"/></label> <form:errors path="kbk" cssClass="error"/></p>
    <p><label>Уникальный идентификатор: <form:select path="uniqId"><form:option value="0">нет</form:option><form:option value="1">СНИЛС</form:option><form:option value="2">ИНН и КПП организации</form:option><form:option value="3">документ</form:option><form:option value="4">ИНН предпринимателя</form:option></form:select></label></p>
    <p><label>Альтернативный идентификатор: <form:select path="altId"><form:option value="0">нет</form:option><form:option value="1">СНИЛС</form:option><form:option value="2">ИНН и КПП организации</form:option><form:option value="3">документ</form:option><form:option value="4">ИНН предпринимателя</form:option></form:select></label> <form:errors path="uniqId" cssClass="error"/></p>
    <p>Документы плательщика: <form:checkboxes path="altDocTypes" items="${identifiers}" delimiter="<br>"/></p>
    <p><label>Статус плательщика: <form:select path="paymentStatus"><form:option value="">—</form:option><form:options items="${paymentStatuses}"/></form:select></label> <form:errors path="paymentStatus" cssClass="error"/></p>
    <p><label>Тип платежа: <form:select path="paymentType"><form:option value="">—</form:option><form:options items="${paymentTypes}"/></form:select></label> <form:errors path="paymentType" cssClass="error"/></p>
    <p><label>Основание платежа: <form:select path="paymentPurpose"><form:option value="">—</form:option><form:options items="${paymentPurposes}"/></form:select></label> <form:errors path="paymentPurpose" cssClass="error"/></p>
    <p><label>Налоговый период: <form:input path="taxPeriod"/></label> <form:errors path="taxPeriod" cssClass="error"/></p>
    <p><label>Номер документа: <form:input path="taxDocNumber"/></label> <form:errors path="taxDocNumber" cssClass="error"/></p>
    <p><label>Дата документа: <form:input path="taxDocDate"/></label> <form:errors path="taxDocDate" cssClass="error"/></p>
    <p><label>Сумма, руб.: <form:input path="amount"/></label> <form:errors path="amount" cssClass="error"/>
        <label>мин.: <form:input path="minAmount"/></label>
        <label>макс.: <form:input path="maxAmount"/></label> <form:errors path="maxAmount" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
<c:if test="${not create}">
<h2>Параметры</h2>
<p><a href="${ctx}/createTemplateParameter.html?guid=${service.guid}">Добавить параметр</a></p>
<table border="1">
    <tr><th>Имя</th><th>Метка</th><th>Значение по умолчанию</th><th>Обязательный</th><th></th></tr>
    <c:forEach items="${parameters}" var="p">
        <tr>
            <td><c:out value="${p.name}"/></td>
            <td><c:out value="${p.label}"/></td>
            <td><c:out value="${p.defaultValue}"/></td>
            <td>${p.required ? 'да' : 'нет'}</td>
            <td>
                <a href="${ctx}/editTemplateParameter.html?guid=${p.guid}">Изменить</a>
                <c:if test="${p.deleted}"><a href="${ctx}/deleteTemplateParameter.html?guid=${p.guid}">Удалить</a></c:if>
            </td>
        </tr>
    </c:forEach>
</table>
</c:if>
<script>
    // Bank of the chosen account: ServicesController.fetchBankData answers [name, BIK, correspondent account].
    function showBank() {
        var guid = document.getElementById('accountGuid').value;
        var bank = document.getElementById('bank');
        bank.textContent = '';
        if (!guid) return;
        fetch('${ctx}/services/ajax/fetchBankData.json?accountGuid=' + encodeURIComponent(guid), {credentials: 'same-origin'})
            .then(function (r) { return r.ok ? r.text() : ''; })
            .then(function (t) {
                var d = t ? JSON.parse(t) : null;
                if (d) bank.textContent = 'Банк: ' + d[0] + ', БИК ' + d[1] + ', корр. счёт ' + d[2];
            });
    }
    document.getElementById('accountGuid').onchange = showBank;
    showBank();
</script>
</body>
</html>
