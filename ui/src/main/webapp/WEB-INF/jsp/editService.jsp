<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>${create ? 'Новая услуга' : 'Услуга'}</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="${ctx}/listServices.html">Услуги</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>${create ? 'Новая услуга' : 'Услуга'}</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="service" method="post" action="${ctx}/${create ? 'createService' : 'editService'}.html">
    <form:hidden path="guid"/>
    <c:if test="${service.hasCharges}"><p>По услуге есть начисления: при сохранении будет создана её новая версия.</p></c:if>
    <p><label>Наименование: <form:input path="name" size="80"/></label> <form:errors path="name" cssClass="error"/></p>
    <p><label>Описание: <form:textarea path="description" rows="3" cols="80"/></label></p>
    <p><label>Вид оплаты: <form:select path="paymentKind">
        <form:option value="0">—</form:option>
        <form:option value="1">1 — без начисления</form:option>
        <form:option value="2">2 — по начислению, с учётом кредита</form:option>
        <form:option value="3">3 — по начислению</form:option>
    </form:select></label> <form:errors path="paymentKind" cssClass="error"/></p>
    <p><label><form:checkbox path="active"/> Активна</label></p>
    <p><label>Категория: <form:select path="categoryGuid"><form:option value="">—</form:option><form:options items="${categoriesOptions}"/></form:select></label> <form:errors path="categoryGuid" cssClass="error"/></p>
    <p><label>Счёт: <form:select path="accountGuid"><form:option value="">—</form:option><form:options items="${accountsOptions}"/></form:select></label>
        <span id="bank"></span> <form:errors path="accountGuid" cssClass="error"/></p>
    <p><label>КБК: <form:input path="kbk" size="25"/></label> <form:errors path="kbk" cssClass="error"/></p>
    <p>Идентификаторы плательщика: <form:checkboxes path="altDocTypes" items="${identifiers}" delimiter="<br>"/> <form:errors path="uniqIds" cssClass="error"/></p>
    <p><label>Получатель: <form:input path="prepayRecipient" size="80"/></label></p>
    <p><label>Назначение платежа: <form:input path="prepayNarrative" size="80"/></label> <form:errors path="prepayNarrative" cssClass="error"/></p>
    <p><label>Статус плательщика: <form:select path="paymentStatus"><form:option value="">—</form:option><form:options items="${paymentStatuses}"/></form:select></label> <form:errors path="paymentStatus" cssClass="error"/></p>
    <p><label>Тип платежа: <form:select path="paymentType"><form:option value="">—</form:option><form:options items="${paymentTypes}"/></form:select></label> <form:errors path="paymentType" cssClass="error"/></p>
    <p><label>Основание платежа: <form:select path="paymentPurpose"><form:option value="">—</form:option><form:options items="${paymentPurposes}"/></form:select></label> <form:errors path="paymentPurpose" cssClass="error"/></p>
    <p><label>Налоговый период: <form:input path="taxPeriod"/></label> <form:errors path="taxPeriod" cssClass="error"/></p>
    <p><label>Номер документа: <form:input path="taxDocNumber"/></label> <form:errors path="taxDocNumber" cssClass="error"/></p>
    <p><label>Дата документа: <form:input path="taxDocDate"/></label> <form:errors path="taxDocDate" cssClass="error"/></p>
    <p><label>Сумма, руб.: <form:input path="amount"/></label> <form:errors path="amount" cssClass="error"/>
        <label>мин.: <form:input path="minAmount"/></label>
        <label>макс.: <form:input path="maxAmount"/></label> <form:errors path="maxAmount" cssClass="error"/></p>
    <p><label>Код ТОФК: <form:input path="tofk"/></label> <form:errors path="tofk" cssClass="error"/>
        <label>Наименование ФО: <form:input path="foName" size="40"/></label></p>
    <p><label>Л/с в УФК: <form:input path="lsUfk"/></label> <label>Л/с в ФО: <form:input path="lsFo"/></label></p>
    <p><label>ОКТМО получателя: <form:input path="payeeOktmo"/></label> <form:errors path="payeeOktmo" cssClass="error"/></p>
    <p><label>Краткое наименование получателя: <form:input path="payeeShortName" size="80"/></label> <form:errors path="payeeShortName" cssClass="error"/></p>
    <p><label>ИНН получателя: <form:input path="payeeInn"/></label> <form:errors path="payeeInn" cssClass="error"/>
        <label>КПП: <form:input path="payeeKpp"/></label> <form:errors path="payeeKpp" cssClass="error"/>
        <label>ОГРН: <form:input path="payeeOgrn"/></label> <form:errors path="payeeOgrn" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
<c:if test="${not create}">
<h2>Параметры</h2>
<p><a href="${ctx}/createServiceParameter.html?guid=${service.guid}">Добавить параметр</a></p>
<table border="1">
    <tr><th>Имя</th><th>Метка</th><th>Значение по умолчанию</th><th>Обязательный</th><th></th></tr>
    <c:forEach items="${parameters}" var="p">
        <tr>
            <td><c:out value="${p.name}"/></td>
            <td><c:out value="${p.label}"/></td>
            <td><c:out value="${p.defaultValue}"/></td>
            <td>${p.required ? 'да' : 'нет'}</td>
            <td>
                <a href="${ctx}/editServiceParameter.html?guid=${p.guid}">Изменить</a>
                <c:if test="${p.deleted}"><a href="${ctx}/deleteServiceParameter.html?guid=${p.guid}">Удалить</a></c:if>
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
