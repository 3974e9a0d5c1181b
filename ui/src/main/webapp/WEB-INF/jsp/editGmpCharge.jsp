<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${create ? 'Новое начисление' : 'Начисление'} (ГИС ГМП)</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listCharges.html">Начисления</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новое начисление' : 'Изменение начисления'} (ГИС ГМП)</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="charge" method="post" action="${ctx}/${create ? 'createGmpCharge' : 'editGmpCharge'}.html">
    <form:hidden path="guid"/>
    <p><label>Назначение: <form:input path="billFor" size="80"/></label> <form:errors path="billFor" cssClass="error"/></p>
    <p><label>Дата начисления (дд.мм.гггг): <form:input path="billDate" size="10"/></label> <form:errors path="billDate" cssClass="error"/>
        <label>Действительно до: <form:input path="validUntil" size="10"/></label> <form:errors path="validUntil" cssClass="error"/></p>
    <p><label>Сумма, руб.: <form:input path="amount"/></label> <form:errors path="amount" cssClass="error"/></p>
    <p><label>КБК: <form:input path="kbk" size="25"/></label> <form:errors path="kbk" cssClass="error"/>
        <label>ОКТМО: <form:input path="oktmo"/></label></p>
    <p><label>Счёт: <form:select path="account"><form:option value="">—</form:option><form:options items="${accounts}"/></form:select></label> <form:errors path="account" cssClass="error"/></p>
    <p><label>Статус плательщика: <form:select path="paymentStatus"><form:option value="">—</form:option><form:options items="${paymentStatuses}"/></form:select></label> <form:errors path="paymentStatus" cssClass="error"/></p>
    <p><label>Тип платежа: <form:select path="paymentType"><form:option value="">—</form:option><form:options items="${paymentTypes}"/></form:select></label> <form:errors path="paymentType" cssClass="error"/></p>
    <p><label>Основание платежа: <form:select path="paymentPurpose"><form:option value="">—</form:option><form:options items="${paymentPurposes}"/></form:select></label> <form:errors path="paymentPurpose" cssClass="error"/></p>
    <p><label>Налоговый период: <form:input path="taxPeriod"/></label> <form:errors path="taxPeriod" cssClass="error"/>
        <label>Номер документа: <form:input path="taxDocNumber"/></label> <form:errors path="taxDocNumber" cssClass="error"/>
        <label>Дата документа: <form:input path="taxDocDate"/></label> <form:errors path="taxDocDate" cssClass="error"/></p>
    <h2>Плательщик</h2>
    <p><label>СНИЛС: <form:input path="snils"/></label> <form:errors path="snils" cssClass="error"/></p>
    <p><label>ИНН: <form:input path="inn"/></label> <form:errors path="inn" cssClass="error"/>
        <label>КПП: <form:input path="kpp"/></label> <form:errors path="kpp" cssClass="error"/>
        <label>КИО: <form:input path="kio"/></label> <form:errors path="kio" cssClass="error"/></p>
    <p><label>Документ: <form:select path="docType"><form:option value="">—</form:option><form:options items="${identifiers}"/></form:select></label>
        <label>Номер: <form:input path="docValue"/></label> <form:errors path="docValue" cssClass="error"/>
        <label>Страна: <form:select path="countryCode" items="${countryCodes}"/></label></p>
    <p><label>Альтернативный документ: <form:select path="altDocType"><form:option value="">—</form:option><form:options items="${identifiers}"/></form:select></label>
        <label>Номер: <form:input path="altDocValue"/></label> <form:errors path="altDocValue" cssClass="error"/></p>
    <h2>Получатель</h2>
    <p><label>Наименование: <form:input path="orgShortName" size="80"/></label> <form:errors path="orgShortName" cssClass="error"/></p>
    <p><label>ИНН: <form:input path="orgInn"/></label> <form:errors path="orgInn" cssClass="error"/>
        <label>КПП: <form:input path="orgKpp"/></label> <form:errors path="orgKpp" cssClass="error"/>
        <label>ОГРН: <form:input path="orgOgrn"/></label> <form:errors path="orgOgrn" cssClass="error"/></p>
    <div id="addParams"></div>
    <p><button type="submit">Сохранить</button>
        <button type="submit" formaction="${ctx}/${create ? 'createAndSendGmpCharge' : 'editAndSendGmpCharge'}.html">Сохранить и отправить</button></p>
</form:form>
<c:if test="${not create and not empty charge.guid}">
<script>
    // Extra parameters of a stored charge: FenroniaChargesController.getAdditionalServiceParametersValues
    // answers them keyed by the charge parameter guid, with label and value. After a failed post
    // the posted values and their messages come from the session (ajax/services/additionalParamsErrors.json).
    function get(url) {
        return fetch('${ctx}' + url, {credentials: 'same-origin'})
            .then(function (r) { return r.ok ? r.text() : ''; })
            .then(function (t) { return t ? JSON.parse(t) : []; });
    }
    get('/ajax/services/additionalChargeParamsValues.json?guid=${charge.guid}').then(function (items) {
        var box = document.getElementById('addParams');
        items.forEach(function (i) {
            var line = document.createElement('p');
            var label = document.createElement('label');
            var el = document.createElement('input');
            var err = document.createElement('span');
            el.name = 'additionalParameters[' + i.parameter + ']';
            el.id = 'ap_' + i.parameter;
            el.value = i.value || '';
            err.className = 'error';
            err.id = 'aperr_' + i.parameter;
            label.textContent = (i.label || i.name) + ': ';
            label.appendChild(el);
            line.appendChild(label);
            line.appendChild(err);
            box.appendChild(line);
        });
        if (${not empty additionalParametersErrors}) {
            get('/ajax/services/additionalParamsErrors.json').then(function (posted) {
                posted.forEach(function (i) {
                    var el = document.getElementById('ap_' + i.parameter);
                    if (!el) return;
                    el.value = i.value || '';
                    document.getElementById('aperr_' + i.parameter).textContent = i.message || '';
                });
            });
        }
    });
</script>
</c:if>
</body>
</html>
