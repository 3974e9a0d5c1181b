<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Услуги</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Услуги</h1>
<%@ include file="messages.jspf" %>
<p>Каталог отправлен: <fmt:formatDate value="${lastRevisionDate}" pattern="dd.MM.yyyy HH:mm"/><c:if test="${empty lastRevisionDate}">не отправлялся</c:if>
    | <a href="${ctx}/submitToOnp.html">Отправить каталог</a></p>
<form:form modelAttribute="servicesSearchCriteria" method="post" action="${ctx}/searchServices.html">
    <label>Наименование: <form:input path="name"/></label>
    <label>Категория: <form:select path="categoryGuid"><form:option value="">любая</form:option><form:options items="${categoriesOptions}"/></form:select></label>
    <label>Активность: <form:select path="activity">
        <form:option value="">любая</form:option>
        <form:option value="true">активные</form:option>
        <form:option value="false">неактивные</form:option>
    </form:select></label>
    <button type="submit">Найти</button>
    <a href="${ctx}/listServices.html?dropCriteria=true">Сбросить</a>
</form:form>
<p><a href="${ctx}/createService.html">Новая услуга</a></p>
<c:set var="list" value="${servicesList}"/>
<c:set var="listUrl" value="${ctx}/listServices.html"/>
<c:set var="pageOptions" value="${servicesPageOptions}"/>
<%@ include file="paging.jspf" %>
<table border="1">
    <tr>
        <th><a href="${listUrl}?sort=code&amp;dir=${list.sort == 'code' ? nextDir : 'ASC'}">Код</a></th>
        <th><a href="${listUrl}?sort=name&amp;dir=${list.sort == 'name' ? nextDir : 'ASC'}">Наименование</a></th>
        <th>Категория</th>
        <th><a href="${listUrl}?sort=paymentKind&amp;dir=${list.sort == 'paymentKind' ? nextDir : 'ASC'}">Вид оплаты</a></th>
        <th>Активна</th>
        <th>Отправлена</th>
        <th></th>
    </tr>
    <c:forEach items="${list.pageList}" var="s">
        <tr>
            <td><c:out value="${s.code}"/></td>
            <td><a href="${ctx}/editService.html?guid=${s.guid}"><c:out value="${s.name}"/></a></td>
            <td><c:out value="${s.catalogCategory.name}"/></td>
            <td>${s.paymentKind}</td>
            <td>${s.active ? 'да' : 'нет'}</td>
            <td>${s.send ? 'да' : 'нет'}</td>
            <td>
                <a href="${ctx}/viewServicePayments.html?guid=${s.guid}">Платежи</a>
                <a href="${ctx}/deleteService.html?guid=${s.guid}">Удалить</a>
            </td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
