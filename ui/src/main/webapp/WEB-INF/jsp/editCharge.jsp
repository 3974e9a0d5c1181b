<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${create ? 'Новое начисление' : 'Начисление'}</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listCharges.html">Начисления</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новое начисление' : 'Изменение начисления'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="charge" method="post" action="${ctx}/${create ? 'createCharge' : 'editCharge'}.html">
    <form:hidden path="guid"/>
    <p><label>Категория: <select id="category"><option value="">любая</option>
        <c:forEach items="${categoriesOptions}" var="o"><option value="${o.key}"><c:out value="${o.value}"/></option></c:forEach>
    </select></label>
        <label>Услуга: <form:select path="service"><form:option value="">—</form:option><form:options items="${services}"/></form:select></label>
        <form:errors path="service" cssClass="error"/></p>
    <p><label>Назначение: <form:input path="billFor" size="80"/></label> <form:errors path="billFor" cssClass="error"/></p>
    <p><label>Дата начисления (дд.мм.гггг): <form:input path="billDate" size="10"/></label> <form:errors path="billDate" cssClass="error"/>
        <label>Действительно до: <form:input path="validUntil" size="10"/></label> <form:errors path="validUntil" cssClass="error"/></p>
    <p><label>Сумма, руб.: <form:input path="amount"/></label> <form:errors path="amount" cssClass="error"/>
        <label><form:checkbox path="isPrior"/> Предварительное</label></p>
    <p><label>КБК: <form:input path="kbk" size="25"/></label> <form:errors path="kbk" cssClass="error"/>
        <label>ОКТМО: <form:input path="oktmo"/></label> <form:errors path="oktmo" cssClass="error"/></p>
    <p><label>Счёт: <form:select path="account"><form:option value="">—</form:option><form:options items="${accounts}"/></form:select></label> <form:errors path="account" cssClass="error"/></p>
    <p><label>Статус плательщика: <form:select path="paymentStatus"><form:option value="">—</form:option><form:options items="${paymentStatuses}"/></form:select></label> <form:errors path="paymentStatus" cssClass="error"/></p>
    <p><label>Тип платежа: <form:select path="paymentType"><form:option value="">—</form:option><form:options items="${paymentTypes}"/></form:select></label> <form:errors path="paymentType" cssClass="error"/></p>
    <p><label>Основание платежа: <form:select path="paymentPurpose"><form:option value="">—</form:option><form:options items="${paymentPurposes}"/></form:select></label> <form:errors path="paymentPurpose" cssClass="error"/></p>
    <p><label>Налоговый период: <form:input path="taxPeriod"/></label> <form:errors path="taxPeriod" cssClass="error"/>
        <label>Номер документа: <form:input path="taxDocNumber"/></label> <form:errors path="taxDocNumber" cssClass="error"/>
        <label>Дата документа: <form:input path="taxDocDate"/></label> <form:errors path="taxDocDate" cssClass="error"/></p>
    <h2>Плательщик</h2>
    <p><label>Идентификатор: <form:select path="altDocType"><form:option value="">—</form:option><form:options items="${identifiers}"/></form:select></label> <form:errors path="altDocType" cssClass="error"/></p>
    <p><label>ИНН: <form:input path="inn"/></label> <form:errors path="inn" cssClass="error"/>
        <label>КПП: <form:input path="kpp"/></label> <form:errors path="kpp" cssClass="error"/>
        <label>КИО: <form:input path="kio"/></label> <form:errors path="kio" cssClass="error"/></p>
    <p><label>Номер документа: <form:input path="altDocValue"/></label> <form:errors path="altDocValue" cssClass="error"/>
        <label>Страна: <form:select path="countryCode" items="${countryCodes}"/></label></p>
    <h2>Получатель</h2>
    <p><label>Наименование: <form:input path="orgShortName" size="80"/></label> <form:errors path="orgShortName" cssClass="error"/></p>
    <p><label>ИНН: <form:input path="orgInn"/></label> <form:errors path="orgInn" cssClass="error"/>
        <label>КПП: <form:input path="orgKpp"/></label> <form:errors path="orgKpp" cssClass="error"/>
        <label>ОГРН: <form:input path="orgOgrn"/></label> <form:errors path="orgOgrn" cssClass="error"/></p>
    <p><label>Код ТОФК: <form:input path="tofk"/></label> <form:errors path="tofk" cssClass="error"/>
        <label>Л/с в УФК: <form:input path="lsUfk"/></label> <form:errors path="lsUfk" cssClass="error"/></p>
    <h2>Дополнительные параметры</h2>
    <div id="addParams"></div>
    <p><button type="submit">Сохранить</button>
        <c:choose>
            <c:when test="${create}"><button type="submit" formaction="${ctx}/createAndSendCharge.html">Сохранить и отправить</button></c:when>
            <c:otherwise><button type="submit" name="action" value="editAndSend">Сохранить и отправить</button></c:otherwise>
        </c:choose></p>
</form:form>
<script>
    // AJAX handlers of ChargesController: categories/info.json (services of a category),
    // services/info.json (defaults of a service), services/additionalParams.json (its extra
    // parameters), services/additionalParamsValues.json (their values in a stored charge) and
    // services/additionalParamsErrors.json (values and messages of the last failed post).
    var ctx = '${ctx}';
    var chargeGuid = '${charge.guid}';
    var afterPost = ${not empty additionalParametersErrors};
    var service = document.getElementById('service');
    var category = document.getElementById('category');
    function get(url) {
        return fetch(ctx + url, {credentials: 'same-origin'})
            .then(function (r) { if (!r.ok) throw r.status; return r.text(); })
            .then(function (t) { return t ? JSON.parse(t) : null; });
    }
    function set(id, v) {
        var e = document.getElementById(id);
        if (e && v !== null && v !== undefined) e.value = v;
    }
    function setParam(guid, value, message) {
        set('ap_' + guid, value);
        var err = document.getElementById('aperr_' + guid);
        if (err && message) err.textContent = message;
    }
    function loadParams(fill) {
        var box = document.getElementById('addParams');
        box.innerHTML = '';
        if (!service.value) return;
        get('/ajax/services/additionalParams.json?guid=' + encodeURIComponent(service.value)).then(function (params) {
            (params || []).forEach(function (p) {
                var el = document.createElement(p.values && p.values.length ? 'select' : 'input');
                if (el.tagName === 'SELECT') {
                    el.add(new Option('', ''));
                    p.values.forEach(function (v) { el.add(new Option(v.label, v.elmValue)); });
                }
                el.name = 'additionalParameters[' + p.guid + ']';
                el.id = 'ap_' + p.guid;
                if (p.defaultValue) el.value = p.defaultValue;
                var line = document.createElement('p');
                var label = document.createElement('label');
                label.textContent = p.label + (p.required ? ' *' : '') + ': ';
                label.appendChild(el);
                var err = document.createElement('span');
                err.className = 'error';
                err.id = 'aperr_' + p.guid;
                line.appendChild(label);
                line.appendChild(err);
                box.appendChild(line);
            });
            if (!fill) return;
            if (afterPost) {
                get('/ajax/services/additionalParamsErrors.json').then(function (items) {
                    (items || []).forEach(function (i) { if (i.param) setParam(i.parameter, i.value, i.message); });
                });
            } else if (chargeGuid) {
                get('/ajax/services/additionalParamsValues.json?guid=' + encodeURIComponent(chargeGuid)).then(function (items) {
                    (items || []).forEach(function (i) { setParam(i.parameter, i.value); });
                });
            }
        });
    }
    function fillFromService() {
        if (!service.value) return;
        get('/ajax/services/info.json?guid=' + encodeURIComponent(service.value)).then(function (s) {
            if (!s) return;
            ['kbk', 'paymentStatus', 'paymentType', 'paymentPurpose', 'taxPeriod', 'taxDocNumber', 'taxDocDate', 'tofk', 'lsUfk']
                .forEach(function (f) { set(f, s[f]); });
            set('account', s.accountGuid);
            if (parseFloat(s.amount) > 0) set('amount', s.amount);
            var doc = document.getElementById('altDocType');
            doc.innerHTML = '';
            doc.add(new Option('—', ''));
            (s.altDocTypes || []).forEach(function (t, i) { doc.add(new Option(s.altDocNames[i], t)); });
        });
    }
    category.onchange = function () {
        get('/ajax/categories/info.json?guid=' + encodeURIComponent(category.value) + '&serviceGuid=' + encodeURIComponent(service.value))
            .then(function (d) {
                if (!d) return;
                var current = service.value;
                service.innerHTML = '';
                service.add(new Option('—', ''));
                Object.keys(d.availableServices).forEach(function (g) { service.add(new Option(d.availableServices[g], g)); });
                if (d.dropProperties) {
                    service.value = '';
                    set('kbk', d.kbk);
                    loadParams(false);
                } else {
                    service.value = current;
                }
            });
    };
    service.onchange = function () {
        fillFromService();
        loadParams(false);
    };
    loadParams(true);
</script>
</body>
</html>
