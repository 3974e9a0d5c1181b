<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Шаблоны услуг</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Шаблоны услуг (ГИС ГМП)</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="servicesSearchCriteria" method="post" action="${ctx}/searchTemplates.html">
    <label>Наименование: <form:input path="name"/></label>
    <label>Активность: <form:select path="activity">
        <form:option value="">любая</form:option>
        <form:option value="true">активные</form:option>
        <form:option value="false">неактивные</form:option>
    </form:select></label>
    <button type="submit">Найти</button>
    <a href="${ctx}/listTemplates.html?dropCriteria=true">Сбросить</a>
</form:form>
<p><a href="${ctx}/createTemplate.html">Новый шаблон</a></p>
<c:set var="list" value="${servicesList}"/>
<c:set var="listUrl" value="${ctx}/listTemplates.html"/>
<c:set var="pageOptions" value="${servicesPageOptions}"/>
<%@ include file="paging.jspf" %>
<table border="1">
    <tr>
        <th><a href="${listUrl}?sort=code&amp;dir=${list.sort == 'code' ? nextDir : 'ASC'}">Код</a></th>
        <th><a href="${listUrl}?sort=name&amp;dir=${list.sort == 'name' ? nextDir : 'ASC'}">Наименование</a></th>
        <th>Активен</th>
        <th></th>
    </tr>
    <c:forEach items="${list.pageList}" var="s">
        <tr>
            <td><c:out value="${s.code}"/></td>
            <td><a href="${ctx}/editTemplate.html?guid=${s.guid}"><c:out value="${s.name}"/></a></td>
            <td>${s.active ? 'да' : 'нет'}</td>
            <td>
                <a href="${ctx}/viewServicePayments.html?guid=${s.guid}">Платежи</a>
                <a href="${ctx}/deleteTemplate.html?guid=${s.guid}">Удалить</a>
            </td>
        </tr>
    </c:forEach>
</table>
</body>
</html>
